package com.calmeren.baoviet.dao;

import java.util.ArrayList;

/**
 * The fixed list of cities the weather screen offers, each with the code the weather service
 * takes. 2347727 (Hà Nội) is the screen's default.
 */
public class ListCity {
    private ArrayList<City> listCity = new ArrayList<>();

    public ListCity() {
        listCity.add(new City("Hà Nội", "2347727"));
        listCity.add(new City("Hồ Chí Minh", "2347728"));
        listCity.add(new City("Đà Nẵng", "2347729"));
        listCity.add(new City("Hải Phòng", "2347730"));
        listCity.add(new City("Cần Thơ", "2347731"));
        listCity.add(new City("Huế", "2347732"));
        listCity.add(new City("Nha Trang", "2347733"));
    }

    public ArrayList<City> getListCity() {
        return listCity;
    }

    /**
     * The names in list order, for the city picker.
     */
    public String[] getListName() {
        String[] names = new String[listCity.size()];
        for (int i = 0; i < listCity.size(); i++) {
            names[i] = listCity.get(i).getCityName();
        }
        return names;
    }

    public String getCityCode(int index) {
        return listCity.get(index).getCityCode();
    }

    /**
     * The name of the city with this code, or "" when the code is not in the list.
     */
    public String getCityName(String code) {
        for (City city : listCity) {
            if (city.getCityCode().equals(code)) {
                return city.getCityName();
            }
        }
        return "";
    }

    public static class City {
        String cityName;
        String cityCode;

        City(String cityName, String cityCode) {
            this.cityName = cityName;
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }
    }
}
