/*
 * Mutable holder for one string field, which MyWalletActivity puts into the wallet doc view.
 */
package com.zaldevex.movehelper.model;

/**
 * 钱包文案
 */
public class WalletDocModel {

    private String copywrite;  //当月钱包说明文字

    public String getCopywrite() {
        return copywrite;
    }

    public void setCopywrite(String copywrite) {
        this.copywrite = copywrite;
    }
}
