/*
 * Adds a maximum bind count, a current bind count and a verified flag to the SDK's account binding
 * info, held as plain fields whose setters accept any value without checks.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountBindInfo;

public class BindInfoHolder extends AccountBindInfo {
    private int maxBindCount;

    private int bindCount;

    private boolean verified;

    public int getMaxBindCount() {
        return maxBindCount;
    }

    public int getBindCount() {
        return bindCount;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean isVerified) {
        this.verified = isVerified;
    }

    public void setMaxBindCount(int maxBindCount) {
        this.maxBindCount = maxBindCount;
    }

    public void setBindCount(int bindCount) {
        this.bindCount = bindCount;
    }
}
