package application.market.methodModule;

public final class R {
    private R() {
    }
}
