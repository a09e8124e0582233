package com.rd.pageindicatorview;

/**
 * Keep these ids in order: styled attribute lookups read values by array position.
 */
public final class R$styleable {
    // Attribute resource ids of the page indicator view's styleable.
    public static final int[] PageIndicatorView = {2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682,
            2130903683, 2130903684, 2130903685, 2130903686, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691,
            2130903692, 2130903693};
}
