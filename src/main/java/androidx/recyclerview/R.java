package androidx.recyclerview;

public final class R {

    public static final class attr {
        public static int fastScrollEnabled = 2130969092;
        public static int fastScrollHorizontalThumbDrawable = 2130969093;
        public static int fastScrollHorizontalTrackDrawable = 2130969094;
        public static int fastScrollVerticalThumbDrawable = 2130969095;
        public static int fastScrollVerticalTrackDrawable = 2130969096;
        public static int layoutManager = 2130969247;
        public static int recyclerViewStyle = 2130969575;
        public static int reverseLayout = 2130969581;
        public static int spanCount = 2130969641;
        public static int stackFromEnd = 2130969713;

        private attr() {
        }
    }

    public static final class dimen {
        public static int fastscroll_default_thickness = 2131165422;
        public static int fastscroll_margin = 2131165423;
        public static int fastscroll_minimum_range = 2131165424;
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131165449;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131165450;
        public static int item_touch_helper_swipe_escape_velocity = 2131165451;

        private dimen() {
        }
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation = 2131362182;

        private id() {
        }
    }

    public static final class styleable {
        public static int[] RecyclerView = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969247, 2130969581, 2130969641, 2130969713};
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;

        private styleable() {
        }
    }

    private R() {
    }
}
