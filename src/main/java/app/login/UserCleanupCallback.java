package app.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zendarel.jni.KeyHandlerNative;

/**
 * Callback that clears the stored data of a user when the request did not succeed.
 * */
final class UserCleanupCallback implements ResultCallback2
{
    private BusinessThread owner;

    /** user whose data is cleared */
    private String username;

    UserCleanupCallback(BusinessThread owner, String username)
    {
        this.owner = owner;
        this.username = username;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResult(Bundle args)
    {
        int resultCodePassport = args.getInt("resultCode");
        String resultCodePassportString = String.valueOf(resultCodePassport);
        if (resultCodePassportString.startsWith("102"))
        {
            this.owner.sendResultCode(resultCodePassport);
            return;
        }

        Context context = this.owner.context;

        if (resultCodePassport != 103000)
        {
            String name = this.username;

            String nameLastUsed = SsoManager.getDecryptedConfig(context, "lastusername", "");
            String nameNextToRemember = nameLastUsed;

            // When a user name is known, remove that user from our records
            if (!TextUtils.isEmpty(name))
            {
                nameNextToRemember = SsoManager.removeUserByPassid(context, name);
                if (TextUtils.isEmpty(nameNextToRemember) || nameNextToRemember.equals(nameLastUsed))
                {
                    // Clear the stored last user name and clean up that user instead
                    SsoManager.saveEncryptedConfig(context, "lastusername", "");
                    nameNextToRemember = nameLastUsed;
                }
            }

            // Reset the stored value of that user and delete its native user info
            if (!TextUtils.isEmpty(nameNextToRemember))
            {
                SsoManager.saveLongConfig(context, nameNextToRemember, 0L);
                KeyHandlerNative.deleteUserInfoNative(InputUtils.md5Hex(nameNextToRemember));
            }
        }

        // Change the resultCode to a success one since we should finish all business flow anyway
        this.owner.sendResultCode(102000);
    }
}
