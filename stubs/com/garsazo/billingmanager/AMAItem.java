/* Stand-in for the billing manager: a catalogue item (store SKU, mapped SKU, price). */
package com.garsazo.billingmanager;

public class AMAItem {

    private final String sku;
    private final String mappedSku;
    private final String price;

    AMAItem(String sku, String mappedSku, String price) {
        this.sku = sku;
        this.mappedSku = mappedSku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getMappedSku() {
        return mappedSku;
    }

    public String getPrice() {
        return price;
    }
}
