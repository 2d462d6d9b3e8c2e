package common

/** Facts about the installed app, fetched once per process and cached here. */
object AppInfo {
    /** From PackageInfo.firstInstallTime; 0 until App reads it. */
    @JvmStatic
    var firstInstallTime = 0L
}
