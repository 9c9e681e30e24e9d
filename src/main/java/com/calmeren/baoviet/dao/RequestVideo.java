/*
 * Holds one video request for the script, in the same shape as RequestBao. The url, method,
 * header, header_response and content of the nested request are read and written through the outer
 * getters and setters. Header, header_response, network_type, code, path and temp_data have
 * setters but no getters here.
 */
package com.calmeren.baoviet.dao;

/**
 * Request handed to the script for videos, shaped like RequestBao: the nested request carries the
 * last fetch of a chained call. Pages start at 1.
 */
public class RequestVideo {
    /**
     * Created together with the outer object, so the request setters work on a fresh RequestVideo
     * without any further setup.
     */
    ObjRequestDAO request = new ObjRequestDAO();
    String network_type = "";
    String function = "";
    String code = "";
    String path = "";
    /**
     * A new request asks for the first page; callers move to later pages with setPage.
     */
    int page = 1;
    String temp_data = "";

    public String getRequest_url() {
        return request.url;
    }

    public void setRequest_url(String request_url) {
        request.url = request_url;
    }

    public String getRequest_method() {
        return request.method;
    }

    public void setRequest_method(String request_method) {
        request.method = request_method;
    }

    public void setRequest_header(String request_header) {
        request.header = request_header;
    }

    public void setRequest_header_response(String request_header_response) {
        request.header_response = request_header_response;
    }

    public String getRequest_content() {
        return request.content;
    }

    public void setRequest_content(String request_content) {
        request.content = request_content;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTemp_data(String temp_data) {
        this.temp_data = temp_data;
    }

    /**
     * A non-static inner class, so each instance belongs to the RequestVideo that made it. Every
     * field starts as "", so a field that was never set reads as empty rather than null.
     */
    class ObjRequestDAO {
        String url = "";
        String method = "";
        String header = "";
        String header_response = "";
        String content = "";
    }
}
