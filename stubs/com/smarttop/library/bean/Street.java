// Stand-in for the address selector's Street bean (com.smarttop.library.bean): a street or town.
package com.smarttop.library.bean;

public class Street {
    public String code;
    public String name;
}
