package com.fentafen.base;

import org.droidparts.fragment.support.Fragment;

/**
 * 
 * @Description:  Fragment 基类，统一管理Fragment业务
 */
public class BaseFragment extends Fragment{
	
	
	
	 
}
