package application.market.yandexanalytics;

public final class R {
    private R() {
    }
}
