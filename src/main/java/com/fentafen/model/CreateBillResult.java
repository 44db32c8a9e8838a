package com.fentafen.model;

import com.fentafen.result.SimpleResult;

/**
 * 创建订单的结果：与一般性的 result + message 结果相同
 */
public class CreateBillResult extends SimpleResult {
}
