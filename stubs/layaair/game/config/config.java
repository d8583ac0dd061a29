// Stand-in for the LayaAir engine's config: reads the key=value lines of assets/config.ini.
package layaair.game.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class config {
    private static config mInstance;
    private final Properties mProperties = new Properties();
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        if (mInstance == null) {
            mInstance = new config();
        }
        return mInstance;
    }

    public void init(InputStream input) {
        mProperties.clear();
        try {
            mProperties.load(input);
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        m_bCheckNetwork = !"0".equals(getProperty("CheckNetwork", "1"));
    }

    public String getProperty(String key, String defaultValue) {
        return mProperties.getProperty(key, defaultValue).trim();
    }
}
