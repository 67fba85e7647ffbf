/*
 * Declares the contract an account module implements. It has lifecycle calls that take a Context,
 * per-account setters keyed by an account name string, and an authenticator hook that returns a
 * Bundle. Getters supply label, status, display name, description, icon URL, version, permissions
 * and account type.
 */
package mobi.melteren.ott.core;

import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;

public interface AccountService {


    void start(Context context);

    void stop(Context context);

    void release(Context context);

    void reset(Context context);

    void refresh(Context context);

    void setAccountName(Context context, String vCurrentAccountName);


    /**
     * The name argument picks which account the value applies to, as in setVisible, setSelected
     * and setEnabled. The interface sets no bound on vRetryCount.
     */
    void setRetryCount(Context context, String vCurrentAccountName, int vRetryCount);

    void setVisible(Context context, String vCurrentAccountName, boolean vVisible);
    
    
    void setSelected(Context context, String vCurrentAccountName, boolean vSelected);
    
    void setEnabled(Context context, String vCurrentAccountName, boolean vEnabled);
    
    /**
     * Builds the result bundle for an account authenticator request.
     */
    Bundle addAccount(Context context, AccountAuthenticatorResponse response);

    String getLabel();

    String getStatus(Context context);

    String getDisplayName(Context context);

    String getDescription();

    String getIconUrl();

    String getVersion();

    String[] getPermissions();

    String getAccountType();
}
