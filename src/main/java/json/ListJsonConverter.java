package json;

import com.google.gson.Gson;

import java.util.List;

/**
 * Writes a list of strings as a JSON array, e.g. ["fb","am"].
 */
public class ListJsonConverter {

    public ListJsonConverter() {
    }

    public String toJson(List<String> list) {
        return new Gson().toJson(list);
    }
}
