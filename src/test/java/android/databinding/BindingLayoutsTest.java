package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.valratec.www.valratec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyLayoutOfTheMapperInflatesThroughItsBinding() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        DataBinderMapper mapper = new DataBinderMapper();
        int bound = 0;
        for (Field layout : R.layout.class.getFields()) {
            if (mapper.getLayoutId("layout/" + layout.getName() + "_0") != 0) {
                assertNotNull(layout.getName(), DataBindingUtil.inflate(inflater, layout.getInt(null), null, false));
                bound++;
            }
        }
        assertEquals(163, bound);
    }
}
