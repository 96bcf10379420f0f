/*
 * Appends or inserts items while tolerating null input. A null source list is replaced by a new
 * ArrayList, and a null item or a null or empty list to add leaves the source unchanged. Callers
 * must use the returned list, since it may differ from the one passed in.
 */
package com.zq.qk.utils;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {

   /**
    * 向集合中添加元素
    * @param srcList
    * @param targetList
    * @return
    */
   public static <T> List<T> addList(List<T> srcList, List<T> targetList) {
      if (srcList == null) {
         srcList = new ArrayList<T>();
      }

      if (targetList != null && !targetList.isEmpty()) {
         // Changes srcList in place, so a non-null list passed in is the same object that is
         // returned.
         srcList.addAll(targetList);
      }

      return srcList;
   }

   /**
    * 添加一个子项
    * @param srcList
    * @param targetItem
    * @param position 不小于0时，在该位置进行插入
    * @return
    */
   public static <T> ArrayList<T> addList(ArrayList<T> srcList, T targetItem , int position) {
      if (srcList == null) {
         srcList = new ArrayList<T>();
      }

      if (srcList != null && targetItem != null) {
         // A non-negative position inserts at that index and shifts later items; a position above
         // size makes ArrayList throw IndexOutOfBoundsException. A negative position appends.
         if(position >= 0) {
            srcList.add(position , targetItem);
         } else {
            srcList.add(targetItem);
         }
         
      }

      return srcList;
   }

   /**
    * 添加多个子项
    * @param srcList
    * @param targetList
    * @param position 不小于0时，在该位置进行插入
    * @return
    */
   public static <T> ArrayList<T> addAll(ArrayList<T> srcList, List<T> targetList, int position) {
      if (srcList == null) {
         srcList = new ArrayList<T>();
      }

      if (srcList != null && targetList != null && !targetList.isEmpty()) {
         // Uses the same position rule as the single-item overload: at or above 0 inserts the
         // whole list at that index, below 0 appends it.
         if(position >= 0) {
            srcList.addAll(position, targetList);
         } else {
            srcList.addAll(targetList);
         }
      }

      return srcList;
   }

}
