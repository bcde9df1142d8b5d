package events;

/**
 * Sistem içindeki olaylara karşılık gelen enum tipi.
 */
public enum EventType2 {
    // 1) Sürücü müşteri bölgesine girdi
    DRIVER_ENTER_CUSTOMER_RADIUS("DRIVER_ENTER_CUSTOMER_RADIUS"),

    // 2) Sipariş durumu güncellendi
    ORDER_STATUS_UPDATED("ORDER_STATUS_UPDATED_1_24_0"),

    // 3) Sipariş ürün miktarı güncellendi
    ORDER_PRODUCT_QUANTITY_UPDATED("ORDER_PRODUCT_QUANTITY_UPDATED_1_24_0"),

    // 4) Sipariş müşterisinin telefon bilgisi güncellendi
    ORDER_CLIENT_UPDATED("ORDER_CLIENT_PHONE_UPDATED_1_24_0"),

    // 5) Sipariş ödemesi güncellendi
    ORDER_PAYMENT_UPDATED("ORDER_PAYMENT_UPDATED_1_24_0"),

    // 6) Teslimat ataması
    SHIPMENT_ASSIGNMENT("SHIPMENT_ASSIGNMENT_1_27_0"),

    // 7) Teslimat yeniden zamanlandı
    SHIPMENT_RESCHEDULING_1_26_0("SHIPMENT_RESCHEDULING_1_27_0"),

    // 8) Sipariş konumu güncellendi
    ORDER_LOCATION_UPDATED_1_24_0("ORDER_LOCATION_UPDATED_1_24_0"),

    // 9) Teslimat durumu güncellendi
    SHIPMENT_STATUS_UPDATE("SHIPMENT_STATUS_UPDATE_1_28_0"),

    // 10) Envanter iadeleri güncellendi
    INVENTORY_RETURNS_UPDATE("INVENTORY_RETURNS_UPDATE_1_38_0");

    /**
     * This holds the string form, which differs from name(). For example, ORDER_STATUS_UPDATED
     * carries "ORDER_STATUS_UPDATED_1_24_0" and ORDER_CLIENT_UPDATED carries a PHONE name, so
     * compare against getEventName(), not name().
     */
    private final String eventName;

    EventType2(String s) {
        this.eventName = s;
    }

    public final String getEventName() {
        return this.eventName;
    }
}
