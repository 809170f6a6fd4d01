/*
 * Four hazardous-goods status values, plain constants without any behaviour.
 */
package nl.raldarel.bics2.common.entity.file;

public enum EHazardousGoodsStatus {
    NO_DANGEROUS_GOODS_ON_BOARD, HAZARDOUS, DANGEROUS_GOODS_ON_BOARD, NO_CONES_CARRIED
}
