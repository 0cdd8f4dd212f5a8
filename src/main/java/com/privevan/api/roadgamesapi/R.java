package com.privevan.api.roadgamesapi;

public final class R {
    private R() {}
}
