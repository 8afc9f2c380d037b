package paet.cellcom.com.cn;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
