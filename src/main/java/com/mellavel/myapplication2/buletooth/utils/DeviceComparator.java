/*
 * Sorts ContactInfo entries by phone string, with "@" first, "#" last and all others in natural
 * string order.
 */
package com.mellavel.myapplication2.buletooth.utils;

import com.mellavel.myapplication2.buletooth.entity.ContactInfo;

import java.util.Comparator;

public class DeviceComparator implements Comparator {
  /**
   * Examples: "@" vs "123" gives -1, "123" vs "#" gives -1, and "#" vs "@" gives 1. A null phone
   * throws NullPointerException.
   */
  public int compareEntries(ContactInfo p1, ContactInfo p2) {
    if (p1.getPhone().equals(p2.getPhone()))
      return 0;
    else if (p1.getPhone().equals("@") || p2.getPhone().equals("#"))
      return -1;
    else if (p1.getPhone().equals("#") || p2.getPhone().equals("@"))
      return 1;
    else
      return p1.getPhone().compareTo(p2.getPhone());
  }

  @Override
  public int compare(Object arg0, Object arg1) {
    // The raw Comparator casts its arguments, so anything that is not a ContactInfo throws
    // ClassCastException.
    return compareEntries((ContactInfo) arg0, (ContactInfo) arg1);
  }
}
