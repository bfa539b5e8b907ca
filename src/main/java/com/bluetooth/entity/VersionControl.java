package com.bluetooth.entity;

/**
 * The version of the card-reading controls, sent to the server with each request.
 */
public class VersionControl {
    private static final String KONG_JIAN_BAN_BEN = "1.0.0";

    public byte[] getKongJianBanBen() {
        return KONG_JIAN_BAN_BEN.getBytes();
    }
}
