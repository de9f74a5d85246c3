/*
 * Creates objects by reflection through a class's no-argument constructor, and can keep one shared
 * instance per class in a cache. removeObject and clearCache drop cache entries, so the next
 * singleton call builds a fresh object. Every method is synchronized on the factory, so two
 * threads asking for the same singleton cannot both create it.
 */
package com.synetia.lezhufenqi.factory;

import android.util.SparseArray;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 工厂基类
 */

public class BaseFactory {

    /**
     * The key is Class.hashCode(), not the Class object itself.
     */
    private SparseArray<Object> mObjectMap = new SparseArray<Object>();

    /**
     * 获取对象
     *
     * @param clazz 对象的Class实例
     * @param <T>	返回的对象类型
     * @return  返回传入的Class对象的实例
     */
    public synchronized <T> T getObject(Class<T> clazz) {
        // Not cached: each call returns a new instance and leaves the cache untouched.
        return getObject(clazz, false);
    }

    /**
     * 获取对象
     *
     * @param clazz	 对象的Class实例
     * @param isSingleton    是否缓存该对象，true:缓存,之后取的对象都是同一个对象  false:不缓存，每次都取最新的对象
     * @param <T> 返回的对象类型
     * @return 返回传入的Class对象的实例
     */
    @SuppressWarnings("unchecked")
	public synchronized <T> T getObject(Class<T> clazz, boolean isSingleton) {
        Object object = null;
        if (isSingleton) {//单例模式是否开启
            object = mObjectMap.get(clazz.hashCode());
            if (object != null) {
                /**若是已有缓存的对象*/
                return (T) object;
            }
        }
        /**若是没有缓存的对象就通过 java 反射创建*/
        if (object == null) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                // Lets private constructors be called too.
                constructor.setAccessible(true);
                object = constructor.newInstance();
                if (isSingleton) {
                    mObjectMap.put(clazz.hashCode(), object);
                }
        
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Creation can fail, for example for an abstract class or a constructor that throws. The
        // error is then only printed, null is returned and nothing is cached, so a later call
        // tries again.
        return (T) object;
    }
    
    /**移除缓存的对象**/
    public synchronized void removeObject(Class clazz){
    	mObjectMap.remove(clazz.hashCode());
    }
    
    
    /**清空所有缓存的对象**/
    public synchronized void clearCache(){
    	mObjectMap.clear();
    }


}
