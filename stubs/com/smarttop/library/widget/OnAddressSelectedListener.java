// Stand-in for the address selector's OnAddressSelectedListener (com.smarttop.library.widget): told
// the picked province, city, county and street (null for a level that was not reached).
package com.smarttop.library.widget;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;

public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, County county, Street street);
}
