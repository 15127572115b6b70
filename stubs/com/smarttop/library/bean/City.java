// Stand-in for the address selector's City bean (com.smarttop.library.bean): a city.
package com.smarttop.library.bean;

public class City {
    public String code;
    public String name;
}
