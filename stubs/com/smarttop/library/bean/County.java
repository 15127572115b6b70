// Stand-in for the address selector's County bean (com.smarttop.library.bean): a county or district.
package com.smarttop.library.bean;

public class County {
    public String code;
    public String name;
}
