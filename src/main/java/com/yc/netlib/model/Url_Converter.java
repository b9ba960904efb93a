/*
 * greenDAO column converter that stores a list of EncryptUrlModel as one JSON string through Gson
 * and rebuilds the list when it is read back.
 */
package com.yc.netlib.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class Url_Converter implements PropertyConverter<List<EncryptUrlModel>,String>{
    @Override
    public String convertToDatabaseValue(List<EncryptUrlModel> encryptUrlModels) {
        String res = null;
        // A null or empty list is stored as null, so an empty list reads back as null rather than
        // an empty list.
        if(encryptUrlModels!=null && encryptUrlModels.size()!=0) {
            Gson gson = new Gson();
            res = gson.toJson(encryptUrlModels);
        }
        return res;
    }

    @Override
    public List<EncryptUrlModel> convertToEntityProperty(String s) {
        List<EncryptUrlModel> res = null;
        // A null column yields a null list without calling Gson.
        if(s==null) return res;
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds EncryptUrlModel objects
        // rather than untyped maps.
        Type type = new TypeToken<List<EncryptUrlModel>>() {}.getType();
        res = gson.fromJson(s, type);
        return res;
    }
}
