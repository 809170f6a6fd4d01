package nl.raldarel.bics2.common.conecalc.api;

/**
 * A dangerous good known to the cone calculation.
 */
public interface ICCDangerousGood {
}
