package androidx.coordinatorlayout;

public final class R {
  private R() {}

  public static final class attr {
    public static int coordinatorLayoutStyle = 0x7f03014a;
    public static int keylines = 0x7f030263;
    public static int layout_anchor = 0x7f03026f;
    public static int layout_anchorGravity = 0x7f030270;
    public static int layout_behavior = 0x7f030271;
    public static int layout_dodgeInsetEdges = 0x7f0302a2;
    public static int layout_insetEdge = 0x7f0302ac;
    public static int layout_keyline = 0x7f0302ad;
    public static int statusBarBackground = 0x7f0303f5;

    private attr() {}
  }

  public static final class id {
    public static int bottom = 0x7f08005f;
    public static int end = 0x7f0800b4;
    public static int left = 0x7f0800f1;
    public static int none = 0x7f080142;
    public static int right = 0x7f080175;
    public static int start = 0x7f0801b0;
    public static int top = 0x7f0801e0;

    private id() {}
  }

  public static final class style {
    public static int Widget_Support_CoordinatorLayout = 0x7f110476;

    private style() {}
  }

  public static final class styleable {
    public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static int CoordinatorLayout_Layout_layout_anchor = 1;
    public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static int CoordinatorLayout_Layout_layout_behavior = 3;
    public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static int CoordinatorLayout_Layout_layout_keyline = 6;
    public static int CoordinatorLayout_keylines = 0;
    public static int CoordinatorLayout_statusBarBackground = 1;

    public static int[] CoordinatorLayout = { 
      0x7f030263, 0x7f0303f5
    };
    public static int[] CoordinatorLayout_Layout = { 
      0x010100b3, 0x7f03026f, 0x7f030270, 0x7f030271, 0x7f0302a2, 
      0x7f0302ac, 0x7f0302ad
    };

    private styleable() {}
  }
}
