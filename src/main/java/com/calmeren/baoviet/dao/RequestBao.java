/*
 * Holds a request description: an inner object with url, method, header, header_response and
 * content strings, plus network type, source api url and codes, temp data, topic and news ids,
 * page and two more paging values. The request_* accessors are flat shortcuts into whichever inner
 * object is current, so they share state with getRequest and setRequest. Every string starts empty
 * until a setter stores something else.
 */
package com.calmeren.baoviet.dao;

public class RequestBao {
    /**
     * Created along with the holder, so the request_* accessors work at once without a setRequest
     * call first.
     */
    ObjRequestDAO request = new ObjRequestDAO();
    String network_type = "";
    String url_source_api = "";
    String code_child = "";
    String code_source_api = "";
    String temp_data = "";
    String topic_id = "";
    String news_id = "";
    /**
     * Page is held as text; arithmetic on it needs parsing, and Integer.parseInt throws on the
     * empty default.
     */
    String page = "";
    String topic_id_end = "";
    String time_last = "";

    public ObjRequestDAO getRequest() {
        return request;
    }

    /**
     * Replaces the whole inner object: values set earlier through the request_* setters are not
     * copied across, and passing null makes every request_* accessor throw NullPointerException.
     */
    public void setRequest(ObjRequestDAO request) {
        this.request = request;
    }

    /**
     * Reads from the current inner object, so the result follows any later setRequest call.
     */
    public String getRequest_url() {
        return request.getUrl();
    }

    /**
     * Writes into the current inner object rather than a field of this class, so a later
     * setRequest discards this value.
     */
    public void setRequest_url(String request_url) {
        this.request.setUrl(request_url);
    }
    public String getRequest_method() {
        return request.getMethod();
    }

    public void setRequest_method(String request_method) {
        this.request.setMethod(request_method);
    }
    public String getRequest_header() {
        return request.getHeader();
    }

    public void setRequest_header(String request_header) {
        this.request.setHeader(request_header);
    }
    public String getRequest_header_response() {
        return request.getHeader_response();
    }

    public void setRequest_header_response(String request_header_response) {
        this.request.setHeader_response(request_header_response);
    }
    public String getRequest_content() {
        return request.getContent();
    }

    public void setRequest_content(String request_content) {
        this.request.setContent(request_content);
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public String getUrl_source_api() {
        return url_source_api;
    }

    public void setUrl_source_api(String url_source_api) {
        this.url_source_api = url_source_api;
    }

    public String getCode_child() {
        return code_child;
    }

    public void setCode_child(String code_child) {
        this.code_child = code_child;
    }

    public String getCode_source_api() {
        return code_source_api;
    }

    public void setCode_source_api(String code_source_api) {
        this.code_source_api = code_source_api;
    }

    public String getTemp_data() {
        return temp_data;
    }

    public void setTemp_data(String temp_data) {
        this.temp_data = temp_data;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getTopic_id_end() {
        return topic_id_end;
    }

    public void setTopic_id_end(String topic_id_end) {
        this.topic_id_end = topic_id_end;
    }

    public String getTime_last() {
        return time_last;
    }

    public void setTime_last(String time_last) {
        this.time_last = time_last;
    }

    /**
     * Non-static inner class: a new instance needs an enclosing RequestBao, for example holder.new
     * ObjRequestDAO(), and keeps a reference to that holder even after being passed to another one
     * through setRequest.
     */
    class ObjRequestDAO{
        String url = "";
        String method = "";
        String header = "";
        String header_response = "";
        String content = "";

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getHeader_response() {
            return header_response;
        }

        public void setHeader_response(String header_response) {
            this.header_response = header_response;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ObjRequestDAO() {
        }
    }
}
