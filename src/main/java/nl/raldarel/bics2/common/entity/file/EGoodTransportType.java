/*
 * How a good item is carried; GoodItem persists the constant name.
 */
package nl.raldarel.bics2.common.entity.file;

public enum EGoodTransportType {
    BULK, CONTAINER, TANKER
}
