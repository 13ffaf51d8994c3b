/*
 * Holds one latitude and longitude pair as public doubles.
 */
package cn.telvebex.gamehall.model.bean;

public class AddressBean {
    public double Latitude;
    public double Longitude;
}
