package application.market.core;

public final class R {
    private R() {}
}
