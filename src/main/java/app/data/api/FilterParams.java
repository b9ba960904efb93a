package app.data.api;

/** The query of a filter request; a row's id 0 means any. */
public class FilterParams {

    public static String build(int classId, int page, int[] ids, String[] keys) {
        StringBuilder query = new StringBuilder("classid=").append(classId).append("&page=").append(page);
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] != null && !keys[i].isEmpty()) {
                query.append('&').append(keys[i]).append(ids[i]);
            }
        }
        return query.toString();
    }
}
