/*
 * Immutable holder passed to NetworkCall.fileUpload, which sends each public final field as a
 * plain-text multipart part.
 */
package com.draberix.ciptaphotoprint.Model;

/**
 * The form fields sent with one uploaded photo: the checkout's invoice and the photo's cart order.
 */
public class ImageSenderInfo {
    /**
     * The field names differ from the part names that NetworkCall sets; kodeOrder, for example, is
     * sent as kode_order.
     */
    public final String invoice;
    public final String kodeOrder;
    public final String kodeProduct;
    public final String namaProduct;

    public ImageSenderInfo(String invoice, String kodeOrder, String kodeProduct, String namaProduct) {
        this.invoice = invoice;
        this.kodeOrder = kodeOrder;
        this.kodeProduct = kodeProduct;
        this.namaProduct = namaProduct;
    }
}
