package app.ftv.second;

import com.calvemex.android.newhome.model.SecondModelBean;
import com.google.gson.reflect.TypeToken;

public class SecondModelTypeToken extends TypeToken<SecondModelBean> {
    public SecondModelTypeToken(Object owner) {
    }
}
