/*
 * Customs status of a good item, stored by GoodItem by constant name.
 */
package nl.raldarel.bics2.common.entity.file;

public enum ECustomsStatus {
    COMMUN_GOODS, FREEZONE, OTHER_GOODS
}
