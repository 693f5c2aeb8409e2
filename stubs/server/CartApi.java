/*
 * Part of stubs/server, the stand-in for the app's servers: the scan cart's acts on the main API.
 * scancode turns a barcode into its goods, with stock and kind; selectuser finds a customer by
 * mobile.
 */
package server;

import java.util.List;
import java.util.Map;

class CartApi
{
	private final StubServer server;
	private final Store store;

	CartApi(StubServer server, Store store)
	{
		this.server = server;
		this.store = store;
	}

	void register()
	{
		server.register("index.php", "scancode", this::scanCode);
		server.register("index.php", "selectuser", this::selectUser);
	}

	/** The goods of the barcode as a one-item list; an unknown barcode answers null. */
	private Object scanCode(StubServer.Request r)
	{
		Store.Goods goods = store.goodsByBarcode(r.get("coding"));
		if (goods == null)
		{
			return null;
		}
		Map<String, Object> item = Store.ok();
		item.putAll(Store.map("goods_id", goods.id, "title", goods.title, "image", "http://www.api.example/images/goods" + goods.id
				+ ".png", "price", goods.price, "limit_num", String.valueOf(goods.stock), "is_shop", goods.kind, "has_cart", "1",
				"attr", goods.attr));
		return Store.map("list", List.of(item));
	}

	private Object selectUser(StubServer.Request r)
	{
		Store.User user = store.userByMobile(r.get("mobile"));
		if (user == null)
		{
			return Store.map("err", "1", "err_msg", "该用户不存在");
		}
		return Store.map("err", "0", "err_msg", "", "uid", user.uid, "user_name", user.name, "user_mobile", user.mobile);
	}
}
