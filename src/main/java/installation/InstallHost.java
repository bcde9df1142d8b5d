package installation;

/** The activity hosting the install screen: it names the plugin to install and hears the result. */
public interface InstallHost {
    String getName();

    void onInstallResult(boolean installed);
}
