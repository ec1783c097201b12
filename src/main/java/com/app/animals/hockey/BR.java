package com.app.animals.hockey;

/** The binding variable ids the app's bindings use, numbered as DataBinderMapperImpl's table lists them. */
public class BR {
    public static final int _all = 0;
    public static final int adapter = 3;
    public static final int clickListener = 18;
    public static final int listener = 61;
    public static final int setting = 96;
    public static final int showAdDebuggerOption = 99;
    public static final int showDownloadFeature = 102;
    public static final int statistics = 110;
    public static final int user = 117;
}
