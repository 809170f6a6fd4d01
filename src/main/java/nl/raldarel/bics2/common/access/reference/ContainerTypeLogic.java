package nl.raldarel.bics2.common.access.reference;

import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.List;

/**
 * Logic for container types and related fields.
 */
public final class ContainerTypeLogic {
    private static final List<Character> TANK_CONTAINER_TYPES = Arrays.asList('T', '7', 'K', 'N');

    private ContainerTypeLogic() {
        // Hide implicit default constructor.
    }

    /**
     * Check if given container type code is for a tank container.
     *
     * @param containerTypeCode containerType code eg. 45T0.
     * @return true if tank container, false otherwise.
     */
    public static boolean isTankContainer(final String containerTypeCode) {
        Preconditions.checkNotNull(containerTypeCode);

        // Any code whose length is not four is never a tank container, so a null-free but
        // malformed code such as "45T" returns false instead of failing.
        if (containerTypeCode.length() != 4) {
            return false;
        }
        // The third character is the type letter; for "45T0" it is 'T', which is in the list, so
        // the result is true.
        final char type = containerTypeCode.charAt(2);
        return TANK_CONTAINER_TYPES.contains(type);
    }

    /**
     * Check if given id is of a container smaller than 20ft.
     *
     * @param containerId Container number.
     * @return true if container is smaller than 20ft, false otherwise.
     */
    public static boolean isSmallerThan20Ft(final String containerId) {
        Preconditions.checkNotNull(containerId);

        // Only a leading '1' counts; an empty id returns false, and a null id fails in
        // checkNotNull above.
        return containerId.startsWith("1");
    }
}
