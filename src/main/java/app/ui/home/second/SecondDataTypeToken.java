package app.ui.home.second;

import com.calvemex.android.newhome.model.SecondModelBean;
import com.google.gson.reflect.TypeToken;

public class SecondDataTypeToken extends TypeToken<SecondModelBean> {
    public SecondDataTypeToken(Object owner) {
    }
}
