// Stand-in for the address selector's Province bean (com.smarttop.library.bean): a province.
package com.smarttop.library.bean;

public class Province {
    public String code;
    public String name;
}
