/*
 * Holds a code of at most twenty characters as a list of five-character blocks and returns the
 * first four blocks by position through its getters. It is immutable once built, and any getter
 * whose block is missing returns null.
 */
package nl.raldarel.bics2.common.entity.refdata;

import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Data container for ISRS codes. <i>Immutable.</i>
 *
 */
public final class IsrsCode {

    /*
     * Fields.
     */
    public static final int MAX_LENGTH = 20;

    private final List<String> blocks;

    /*
     * Constructors.
     */
    /**
     * Splits the value into blocks of five characters.
     */
    public IsrsCode(String value) {
        Preconditions.checkArgument(value.length() <= MAX_LENGTH);

        // The last block may be shorter than five characters: "NLRTM12345AB" splits into "NLRTM",
        // "12345" and "AB".
        blocks = Lists.newArrayList(Splitter.fixedLength(5).split(value));
    }

    /*
     * Public methods.
     */
    public String getLocode() {
        return getBlock(0);
    }

    public String getFairwaySectionCode() {
        return getBlock(1);
    }

    public String getTerminalCode() {
        return getBlock(2);
    }

    public String getFairwaySectionHm() {
        return getBlock(3);
    }

    /*
     * Private methods.
     */
    private String getBlock(int index) {
        // A twelve-character value gives only three blocks, so getFairwaySectionHm returns null.
        if (blocks.size() >= index + 1) {
            return blocks.get(index);
        }

        return null;
    }
}
