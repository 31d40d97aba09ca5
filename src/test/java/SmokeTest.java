import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void versions() {
        assertEquals("1.0", RuntimeEnvironment.getApplication().getString(com.luckybird.ydjd_tv_mssj2.R.string.versions));
    }
}
