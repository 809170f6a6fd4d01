/*
 * Wraps one Consignment with the good items it carries and builds new good items bound to that
 * consignment. Items are kept in insertion order, and getHulls collects the distinct hulls they
 * are loaded on.
 */
package nl.raldarel.bics2.common.entity.compound;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.raldarel.bics2.common.entity.file.Consignment;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;

public final class CPConsignment {

    private final Consignment consignment;
    private final List<GoodItem> goods = new ArrayList<>();

    public CPConsignment(Consignment consignment) {
        this.consignment = consignment;
    }

    public Consignment entity() {
        return this.consignment;
    }

    public Collection<GoodItem> getGoodItems() {
        // Returns the live list, so changes made by callers alter this consignment's contents.
        return this.goods;
    }

    public CPConsignment addGoodItem(GoodItem good) {
        this.goods.add(good);
        return this;
    }

    public CPConsignment addGoodItems(Collection<GoodItem> added) {
        this.goods.addAll(added);
        return this;
    }

    public GoodItem createGoodItem(DangerousGood dangerousGood) {
        GoodItem goodItem = new GoodItem(consignment, dangerousGood);
        this.goods.add(goodItem);
        return goodItem;
    }

    public GoodItem createGoodItem(NonDangerousGood nonDangerousGood) {
        GoodItem goodItem = new GoodItem(consignment, nonDangerousGood);
        this.goods.add(goodItem);
        return goodItem;
    }

    public static Collection<Hull> getHulls(CPConsignment consignment) {
        // Hulls are deduplicated by domain key, a later item's hull replacing an earlier one with
        // the same key; items on hulls X, Y and X give two hulls.
        Map<String, Hull> hulls = new HashMap<>();
        for (GoodItem goodItem : consignment.getGoodItems()) {
            Hull hull = goodItem.getHull();
            hulls.put(hull.getDomainKey(), hull);
        }
        return hulls.values();
    }

}
