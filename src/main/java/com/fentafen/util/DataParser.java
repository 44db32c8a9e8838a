/*
 * Turns XML response bodies into model objects, with one static method per response shape. Each
 * method decodes the bytes as UTF-8, walks the pull-parser events in a loop and copies the text of
 * known tags into a record or result object. List methods open a record on its start tag and
 * append it on its end tag. All parsing failures are caught and silenced, including a null array
 * or a field tag seen before any record is open, so callers get whatever was built up to that
 * point instead of an exception. Methods share no state; each builds its own factory and parser
 * per call.
 */
package com.fentafen.util;

import android.text.TextUtils;

import com.fentafen.model.Channel;
import com.fentafen.model.ChannelItem;
import com.fentafen.model.Collect;
import com.fentafen.model.Comment;
import com.fentafen.model.CreateBillResult;
import com.fentafen.model.MagazineItem;
import com.fentafen.model.News;
import com.fentafen.model.Recommend;
import com.fentafen.model.UpdateResult;
import com.fentafen.result.RegisterResult;
import com.fentafen.result.SimpleResult;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class DataParser {


	// ********************************************************
	// 杂志期刊
	// ********************************************************
	public static ArrayList<MagazineItem> parserMagList(byte[] inStream) {
		// Reads each <data> element into a MagazineItem; for example,
		// <data><magId>7</magId></data> yields one item with magazine id 7. A field tag before the
		// first <data> hits the null item, and the resulting NullPointerException ends parsing.
		MagazineItem mi = null;
		ArrayList<MagazineItem> magList = new ArrayList<>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			// A null array throws here when the stream is built, inside the try, so the method
			// returns the empty list.
			xpp.setInput(new ByteArrayInputStream(inStream), "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// Only start tags and the closing </data> change state; text and other events pass
				// through untouched.
				if (eventType == XmlPullParser.START_TAG) {
					String tag = xpp.getName();
					if ("data".equals(tag)) {
						mi = new MagazineItem();
					} else if ("magId".equals(tag)) {
						// nextText leaves the parser on this field's END_TAG, so the following
						// next() moves past it and field end tags never reach the record-closing
						// check.
						mi.setMagazineId(xpp.nextText());
					} else if ("magName".equals(tag)) {
						mi.setMagazineName(xpp.nextText());
					} else if ("PDFLINK".equals(tag)) {
						mi.setPdfLink(xpp.nextText());
					} else if ("magPicture".equals(tag)) {
						mi.setImageUrl(xpp.nextText());
					} else if ("createDate".equals(tag)) {
						mi.setPubDate(xpp.nextText());
					} else if ("artName".equals(tag)) {
						mi.setArtName(xpp.nextText());
					} else if ("artDesc".equals(tag)) {
						mi.setArtDesc(xpp.nextText());
					} else if ("price".equals(tag)) {
						mi.setPrice(xpp.nextText());
					} else if ("billState".equals(tag)) {
						mi.setBillState(xpp.nextText());
					} else if ("free".equals(tag)) {
						mi.setFree(xpp.nextText());
					}
				} else if ((eventType == XmlPullParser.END_TAG)
						&& ("data".equals(xpp.getName()))) {
					magList.add(mi);
				}
				// next() merges CDATA into TEXT events, and this loop ignores text events, so only
				// tag events matter here.
				xpp.next();
				eventType = xpp.getEventType();
			}

		} catch (Exception e) {
		}
		// On any exception the records completed so far are returned; a record still open at that
		// moment is not in the list.
		return magList;
	}

	/**
	 * Reads each <item> into a ChannelItem holding its id, name and English name; the tag set and
	 * result shape are the same as in parserContent and parserChannelList.
	 */
	public static ArrayList<ChannelItem> parserRegist(byte[] inStream) {
		ChannelItem channelItem = null;
		ArrayList<ChannelItem> list = new ArrayList<>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(inStream), "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = xpp.getName();
					if ("item".equals(tag)) {
						channelItem = new ChannelItem();
					} else if ("channel_id".equals(tag)) {
						channelItem.setChannelId(xpp.nextText());
					} else if ("channel_name".equals(tag)) {
						channelItem.setChannelName(xpp.nextText());
					} else if ("channel_en".equals(tag)) {
						channelItem.setChennelEn(xpp.nextText());
					}
				} else if ((eventType == XmlPullParser.END_TAG)
						&& ("item".equals(xpp.getName()))) {
					list.add(channelItem);
				}
				xpp.next();
				eventType = xpp.getEventType();
			}

		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * Reads each <item> into a Collect from news_id, news_title, date and magazineId; any other
	 * tags inside an item are skipped.
	 */
	public static ArrayList<Collect> parserCollect(byte[] inStream) {
		Collect collect = null;
		ArrayList<Collect> collectlist = new ArrayList<>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(inStream), "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = xpp.getName();
					if ("item".equals(tag)) {
						collect = new Collect();
					} else if ("news_id".equals(tag)) {
						collect.setNewsid(xpp.nextText());
					} else if ("news_title".equals(tag)) {
						collect.setNewstitle(xpp.nextText());
					} else if ("date".equals(tag)) {
						collect.setDate(xpp.nextText());
					} else if ("magazineId".equals(tag)) {
						collect.setMagazineId(xpp.nextText());
					}
				} else if ((eventType == XmlPullParser.END_TAG)
						&& ("item".equals(xpp.getName()))) {
					collectlist.add(collect);
				}
				xpp.next();
				eventType = xpp.getEventType();
			}

		} catch (Exception e) {
		}

		return collectlist;
	}

	/**
	 * Uses the same channel-item loop as parserRegist under a separate entry point.
	 */
	public static ArrayList<ChannelItem> parserContent(byte[] inStream) {
		ChannelItem channelItem = null;
		ArrayList<ChannelItem> list = new ArrayList<>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(inStream), "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = xpp.getName();
					if ("item".equals(tag)) {
						channelItem = new ChannelItem();
					} else if ("channel_id".equals(tag)) {
						channelItem.setChannelId(xpp.nextText());
					} else if ("channel_name".equals(tag)) {
						channelItem.setChannelName(xpp.nextText());
					} else if ("channel_en".equals(tag)) {
						channelItem.setChennelEn(xpp.nextText());
					}
				} else if ((eventType == XmlPullParser.END_TAG)
						&& ("item".equals(xpp.getName()))) {
					list.add(channelItem);
				}
				xpp.next();
				eventType = xpp.getEventType();
			}

		} catch (Exception e) {
		}

		return list;
	}

	/**
	 * 解析栏目列表
	 *
	 * @param inStream
	 * @return
	 */
	public static ArrayList<ChannelItem> parserChannelList(byte[] inStream) {
		// Uses the same loop as parserRegist: each <item> produces one ChannelItem, appended when
		// its end tag is reached.
		ChannelItem channelItem = null;
		ArrayList<ChannelItem> list = new ArrayList<>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(inStream), "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = xpp.getName();
					if ("item".equals(tag)) {
						channelItem = new ChannelItem();
					} else if ("channel_id".equals(tag)) {
						channelItem.setChannelId(xpp.nextText());
					} else if ("channel_name".equals(tag)) {
						channelItem.setChannelName(xpp.nextText());
					} else if ("channel_en".equals(tag)) {
						channelItem.setChennelEn(xpp.nextText());
					}
				} else if ((eventType == XmlPullParser.END_TAG)
						&& ("item".equals(xpp.getName()))) {
					list.add(channelItem);
				}
				xpp.next();
				eventType = xpp.getEventType();
			}

		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 解析栏目内容
	 *
	 * @param inStream
	 * @return
	 */
	public static Channel parserChannel(byte[] inStream) {
		// The Channel is created before parsing, so even empty or failing input returns a non-null
		// object with default fields.
		Channel channel = new Channel();
		News news = null;
		// Items gather here and are attached to the channel only when </channel> is reached; input
		// that fails or ends before that leaves the channel without this list.
		ArrayList<News> newslist = new ArrayList<>();
		// isChild is true between <item> and </item> and routes shared tag names such as link and
		// title to the current News instead of the channel. Example:
		// <channel><title>A</title><item><title>B</title></item></channel> gives channel title A
		// and one News titled B.
		boolean isChild = false;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(inStream), "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = xpp.getName();
					// price, billState and free go to the channel wherever they appear, since
					// these branches do not check isChild; lastBuildDate and language behave the
					// same way.
					if ("price".equals(tag)) {
						channel.setPrice(xpp.nextText());
					} else if ("billState".equals(tag)) {
						channel.setBillState(xpp.nextText());
					} else if ("free".equals(tag)) {
						channel.setFree(xpp.nextText());
					} else if ("item".equals(tag)) {// 解析数据
						isChild = true;
						news = new News();
					} else if ("link".equals(tag)) {
						// Inside an item, link fills the share link of the News.
						if (!isChild) {
							channel.setLink(xpp.nextText());
						} else {
							news.setShareLink(xpp.nextText());
						}
					} else if ("lastBuildDate".equals(tag)) {
						channel.setLastBuildDate(xpp.nextText());
					} else if ("language".equals(tag)) {
						channel.setLanguage(xpp.nextText());
					} else if ("aid".equals(tag)) {
						// The item-only tags from here on assume news is set. Before the first
						// <item> it is null, and the exception ends parsing. After an item closes,
						// news still refers to that item, so stray tags would write into the
						// already-added object.
						news.setNewsId(xpp.nextText());
					} else if ("title".equals(tag)) {
						if (!isChild) {
							channel.setTitle(xpp.nextText());
						} else {
							news.setNewsTitle(xpp.nextText());
						}
					} else if ("pic".equals(tag)) {
						news.setNewsPic(xpp.nextText());
					} else if ("link".equals(tag)) {
						news.setNewsLink(xpp.nextText());
					} else if ("date".equals(tag)) {
						news.setPubDate(xpp.nextText());
					} else if ("news_mag".equals(tag)) {
						news.setMag(xpp.nextText());
					} else if ("news_desc".equals(tag)) {
						news.setDescription(xpp.nextText());
					} else if ("commentNum".equals(tag)) {
						news.setCommentNum(xpp.nextText());
					} else if ("favorite".equals(tag)) {
						news.setFavorite(xpp.nextText());
					} else if ("news_content".equals(tag)) {
						news.setNews_content(xpp.nextText());
					} else if ("news_author".equals(tag)) {
						news.setAuthor(xpp.nextText());
					} else if ("page".equals(tag)) {
						news.setPage(xpp.nextText());
					} else if ("totalPage".equals(tag)) {
						news.setTotalPage(xpp.nextText());
					} else if ("source".equals(tag)) {
						news.setSource(xpp.nextText());
					} else if ("description".equals(tag)) {

					}
				} else if (eventType == XmlPullParser.CDSECT) {
					// A CDATA section inside an item overwrites that item's description; one
					// at channel level is skipped. This branch only fires because the loop
					// advances with nextToken.
					if (isChild) {
						news.setDescription(xpp.getText());
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					String tag = xpp.getName();
					if ("item".equals(tag)) {
						// isChild is cleared so that later channel-level link or title tags reach
						// the channel again.
						newslist.add(news);
						isChild = false;
					} else if ("channel".equals(tag)) {
						channel.setNewsList(newslist);
					} else if ("description".equals(tag)) {

					}
				}
				// nextToken also reports comments, whitespace and processing instructions as
				// events; none of them matches a branch, so they are passed over.
				xpp.nextToken();
				eventType = xpp.getEventType();
			}

		} catch (Exception e) {
		}
		return channel;
	}

	/**
	 * 某一期杂志的文章
	 *
	 * @param inStream
	 * @return
	 */
	public static ArrayList<News> parserMagAricles(byte[] inStream) {
		// Reads each <item> into a News holding only a title, an id, and the channel_name text
		// stored as its description.
		News news = null;
		ArrayList<News> newslist = new ArrayList<>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(inStream), "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = xpp.getName();
					if ("item".equals(tag)) {
						news = new News();
					} else if ("news_name".equals(tag)) {
						news.setNewsTitle(xpp.nextText());
					} else if ("channel_name".equals(tag)) {
						news.setDescription(xpp.nextText());
					} else if ("news_id".equals(tag)) {
						news.setNewsId(xpp.nextText());
					}
				} else if ((eventType == XmlPullParser.END_TAG)
						&& ("item".equals(xpp.getName()))) {
					newslist.add(news);
				}
				xpp.next();
				eventType = xpp.getEventType();
			}

		} catch (Exception e) {
		}
		return newslist;
	}

	/**
	 * 一篇新闻的内容
	 *
	 * @param inStream
	 * @return
	 */
	public static News parserNews(byte[] inStream) {
		// Starts with a News so that tags before any <item> still have a target; a later <item>
		// replaces it and drops those earlier values. Example:
		// <billState>1</billState><item><title>T</title></item> returns a News titled T with no
		// bill state.
		News news = new News();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(inStream), "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = xpp.getName();
					if ("item".equals(tag)) {
						// With several items only the last one is returned, since nothing is
						// collected into a list.
						news = new News();
					} else if ("billState".equals(tag)) {
						news.setBillState(xpp.nextText());
					} else if ("free".equals(tag)) {
						news.setFree(xpp.nextText());
					} else if ("source".equals(tag)) {
						news.setSource(xpp.nextText());
					} else if ("news_mag".equals(tag)) {
						news.setMag(xpp.nextText());
					} else if ("aid".equals(tag)) {
						news.setNewsId(xpp.nextText());
					} else if ("title".equals(tag)) {
						news.setNewsTitle(xpp.nextText());
					} else if ("pic".equals(tag)) {
						news.setNewsPic(xpp.nextText());
					} else if ("link".equals(tag)) {
						news.setNewsLink(xpp.nextText());
					} else if ("pubDate".equals(tag)) {
						news.setPubDate(xpp.nextText());
					} else if ("news_content".equals(tag)) {
						news.setNews_content(xpp.nextText());
					} else if ("share_link".equals(tag)) {
						news.setShareLink(xpp.nextText());
					} else if ("news_author".equals(tag)) {
						news.setAuthor(xpp.nextText());
					} else if ("upCount".equals(tag)) {
						news.setUpCount(xpp.nextText());
					} else if ("favorite".equals(tag)) {
						news.setFavorite(xpp.nextText());
					} else if ("page".equals(tag)) {
						news.setPage(xpp.nextText());
					} else if ("totalPage".equals(tag)) {
						news.setTotalPage(xpp.nextText());
					}
				} else if (eventType == XmlPullParser.CDSECT) {
					// Any CDATA section anywhere in the document overwrites the description, so
					// the last one wins; nextToken is what makes these events visible.
					news.setDescription(xpp.getText());
				} else if (eventType == XmlPullParser.END_TAG) {
					String tag = xpp.getName();
					if ("item".equals(tag)) {

					}
				}
				xpp.nextToken();
				eventType = xpp.getEventType();
			}

		} catch (Exception e) {
		}
		return news;
	}

	/**
	 * 注册
	 *
	 * @param inStream
	 * @return
	 */
	public static RegisterResult parserRegister(byte[] inStream) {
		// Collects result, errorCode and message, then derives the final code from the result text
		// after the loop.
		RegisterResult result = new RegisterResult();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(inStream), "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = xpp.getName();
					if ("result".equals(tag)) {
						result.setResult(xpp.nextText());
						System.out.println(result.getResult());
					} else if ("errorCode".equals(tag)) {
						// A non-numeric errorCode throws NumberFormatException; the catch ends
						// parsing and leaves later tags unread.
						result.setCode(Integer.parseInt(xpp.nextText()));
						System.out.println("" + result.getCode());
					} else if ("message".equals(tag)) {
						// The message text is stored as the user id.
						result.setUserid(xpp.nextText());
						System.out.println("" + result.getUserid());
					}
				} else if (eventType == XmlPullParser.END_TAG) {
				}
				xpp.next();
				eventType = xpp.getEventType();
			}

		} catch (Exception e) {
		}
		// The result text overrides any parsed errorCode. A missing or empty result gives -2,
		// "false" gives -1, "true" gives 0, and any other text keeps the code read from errorCode.
		// Example: result false with errorCode 5 returns code -1; a parse failure before <result>
		// gives -2.
		if (TextUtils.isEmpty(result.getResult())) {
			result.setCode(-2);
		} else {
			if ("false".equals(result.getResult())) {
				result.setCode(-1);
			} else if ("true".equals(result.getResult())) {
				result.setCode(0);
			}
		}
		return result;
	}

	/**
	 * 解析评论
	 */
	public static ArrayList<Comment> parserComments(byte[] inStream) {
		// Reads each <data> into a Comment: cid becomes its tid, subject its from, content its
		// content and replied its date.
		Comment comment = null;
		ArrayList<Comment> commentlist = new ArrayList<Comment>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(inStream), "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = xpp.getName();
					if ("data".equals(tag)) {
						comment = new Comment();
					} else if ("cid".equals(tag)) {
						comment.setTid(xpp.nextText());
					} else if ("subject".equals(tag)) {
						comment.setFrom(xpp.nextText());
					} else if ("content".equals(tag)) {
						comment.setContent(xpp.nextText());
					} else if ("replied".equals(tag)) {
						comment.setDate(xpp.nextText());
					}
				} else if ((eventType == XmlPullParser.END_TAG)
						&& ("data".equals(xpp.getName()))) {
					commentlist.add(comment);
				}
				xpp.next();
				eventType = xpp.getEventType();
			}

		} catch (Exception e) {
		}
		return commentlist;
	}

	/**
	 * 检查更新返回结果
	 *
	 * @param inStream 要解析的字节数组
	 * @return
	 */
	public static UpdateResult parserUpdateResult(byte[] inStream) {
		UpdateResult result = new UpdateResult();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(inStream), "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = xpp.getName();
					if ("result".equals(tag)) {
						// result must parse as an int; otherwise the catch ends parsing and later
						// tags stay unset.
						result.setResult(Integer.parseInt(xpp.nextText()));
					} else if ("updateUrl".equals(tag)) {
						// updateUrl, name and url all write the same url field, so whichever
						// appears last in the document wins; for example, updateUrl a followed by
						// name b leaves b.
						result.setUrl(xpp.nextText());
					} else if ("name".equals(tag)) {
						result.setUrl(xpp.nextText());
					} else if ("url".equals(tag)) {
						result.setUrl(xpp.nextText());
					}
				} else if (eventType == XmlPullParser.END_TAG) {
				}
				xpp.next();
				eventType = xpp.getEventType();
			}

		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 解析推荐信息
	 *
	 * @param inStream
	 * @return
	 */
	public static Recommend parserRecommend(byte[] inStream) {
		// Keeps the text of name and url; if either tag repeats, the last occurrence wins.
		Recommend re = new Recommend();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(inStream), "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = xpp.getName();
					if ("name".equals(tag)) {
						re.setName(xpp.nextText());
					} else if ("url".equals(tag)) {
						re.setUrl(xpp.nextText());
					}
				} else if (eventType == XmlPullParser.END_TAG) {
				}
				xpp.next();
				eventType = xpp.getEventType();

			}

		} catch (Exception e) {
		}
		return re;
	}

	/**
	 * 返回一般性的result+message结果
	 *
	 * @param inStream
	 * @return
	 */
	public static SimpleResult parserSimpleResult(byte[] inStream) {
		// Stores result, message and errorCode as raw strings with no number parsing, so only
		// malformed XML or a null array stops it early.
		SimpleResult sr = new SimpleResult();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(inStream), "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = xpp.getName();
					if ("result".equals(tag)) {
						sr.setResult(xpp.nextText());
					} else if ("message".equals(tag)) {
						sr.setMessage(xpp.nextText());
					} else if ("errorCode".equals(tag)) {
						sr.setErrorCode(xpp.nextText());
					}
				} else if (eventType == XmlPullParser.END_TAG) {
				}
				xpp.next();
				eventType = xpp.getEventType();

			}

		} catch (Exception e) {
		}
		return sr;
	}

	/**
	 * 返回创建期刊订单的结果
	 *
	 * @param inStream
	 * @return
	 */
	public static CreateBillResult parserCreateBillResult(byte[] inStream) {
		// Handles the same three tags as parserSimpleResult but fills a CreateBillResult.
		CreateBillResult sr = new CreateBillResult();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(inStream), "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = xpp.getName();
					if ("result".equals(tag)) {
						sr.setResult(xpp.nextText());
					} else if ("message".equals(tag)) {
						sr.setMessage(xpp.nextText());
					} else if ("errorCode".equals(tag)) {
						sr.setErrorCode(xpp.nextText());
					}
				} else if (eventType == XmlPullParser.END_TAG) {
				}
				xpp.next();
				eventType = xpp.getEventType();

			}

		} catch (Exception e) {
		}
		return sr;
	}

}
