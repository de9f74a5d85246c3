/*
 * Describes one delivery address as AddressBean.AddressData.Address. The two outer classes hold no
 * fields of their own and only give the record its qualified name, which DefaultAddressBean
 * reuses. Each address keeps the contact, the phone, the postcode and the detail line, and names
 * each region level twice: as text and as an int code.
 */
package com.synetia.lezhufenqi.bean;

/**
 * 收货地址列表 data : {"address":[…]}
 */
public class AddressBean {

    public static class AddressData {

        public static class Address {
            private long id;
            private String consignee;
            private String tel;
            private String post_code;
            private String province;
            private String city;
            private String area;
            /** null 表示未选街道 */
            private String street;
            private String address;
            /**
             * The int codes sit beside the name strings for province, city, area and street, so a
             * caller can use either form.
             */
            private int province_code;
            private int city_code;
            private int area_code;
            private int street_code;
            /**
             * The only field with a setter, so it can change on an existing record; every other
             * field is read-only once filled.
             */
            private int is_default;

            public long getId() {
                return id;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getTel() {
                return tel;
            }

            public String getPost_code() {
                return post_code;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getStreet() {
                return street;
            }

            public String getAddress() {
                return address;
            }

            public int getProvince_code() {
                return province_code;
            }

            public int getCity_code() {
                return city_code;
            }

            public int getArea_code() {
                return area_code;
            }

            public int getStreet_code() {
                return street_code;
            }

            public int getIs_default() {
                return is_default;
            }

            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }
        }
    }
}
