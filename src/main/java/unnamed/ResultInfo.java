/*
 * Plain data holder for a result with an id, name, description, type, URL, token and a map of
 * extra values. It has no logic, and every field starts out null until its setter is called.
 */
package unnamed;

import java.util.Map;

public class ResultInfo {
    private String id;

    private String name;
    /**描述*/
    private String description;
    /**类型*/
    private String type;

    private String url;

    private String token;
    /**扩展*/
    private Map<String, Object> extras;

    public String getToken() {
        return token;
    }

    public String getDescription() {
        return description;
    }
    public String getUrl(){
        return url;
    }
    public String getId() {
        return id;
    }
    public Map<String, Object> getExtras() {
        return extras;
    }
    public String getType() {
        return type;
    }
    public String getName() {
        return name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setId(String id) {
        this.id = id;
    }
    /**
     * The map is stored as given, so later changes made through the caller's reference show up in
     * getExtras.
     */
    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

}
