/*
 * Bundles the CDN, player property, Dolby and logo sequence settings; the constructor creates all
 * four, and the getters return those live objects, so callers adjust settings in place.
 */
package com.ixvevik.player.playerConfig;

public class MGPlayerConfig {
    private MGCDNConfig mCDNConfig = null;
    private MGPlayerPropertyConfig mPlayerConfig = null;
    private MGDolbyConfig mDolbyConfig = null;
    private MGSequenceConfig mgLogoConfig = null;

    public MGPlayerConfig(){
        mCDNConfig = new MGCDNConfig();
        mPlayerConfig = new MGPlayerPropertyConfig();
        mDolbyConfig = new MGDolbyConfig();
        mgLogoConfig = new MGSequenceConfig();
    }

    public MGCDNConfig getCDNConfig(){
        return mCDNConfig;
    }

    public MGPlayerPropertyConfig getPlayerPropertyConfig(){
        return mPlayerConfig;
    }

    public MGDolbyConfig getDolbyConfig() {
        return mDolbyConfig;
    }

    public MGSequenceConfig getLogoConfig() {
        return mgLogoConfig;
    }

    /**
     * A null argument empties the current logo list instead of dropping the object; otherwise the
     * clone() result replaces it, and if cloning throws, the previous logo config stays.
     */
    public void setLogoConfig(MGSequenceConfig config) {
        if (config == null){
            mgLogoConfig.logoInfos.clear();
        }else {
            try {
                mgLogoConfig = (MGSequenceConfig) config.clone();
            }catch (CloneNotSupportedException e){
                e.printStackTrace();
            }
        }
    }
}
