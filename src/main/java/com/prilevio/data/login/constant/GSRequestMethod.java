package com.prilevio.data.login.constant;

public class GSRequestMethod {

    // GAMESWORD 的接口名带 ".app"，GAMAMOBI 不带
    public enum GSRequestType {
        GAMESWORD, GAMAMOBI
    }
}
