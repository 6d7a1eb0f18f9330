/*
 * Maps a level number and a difficulty key to an integer time value. "kho" and "trungbinh" use
 * per-level tables that shrink as the level rises, "de" always gives 100, and any other key gives
 * 70. A null type throws NullPointerException at the first equals call.
 */
package velrotra.com.model;

public class GenerateTime {
	public static int generate(int levels,String type) {
			int tggt =0;
			if(type.equals("kho")) {
				switch (levels) {
				case 1:
					tggt= 470;
					break;
				case 2:
					tggt= 460;
					break;
				case 3:
					tggt= 460;
					break;
				case 4:
					tggt= 450;
					break;
				case 5:
					tggt= 450;
					break;
				case 6:
					tggt= 440;
					break;
				case 7:
					tggt= 440;
					break;
				case 8:
					tggt= 430;
					break;
				case 9:
					tggt= 430;
					break;
				case 10:
					tggt= 420;
					break;
				case 11:
					tggt= 420;
					break;
				case 12:
					tggt= 410;
					break;
				case 13:
					tggt= 410;
					break;
				case 14:
					tggt= 400;
					break;
				case 15:
					tggt= 400;
					break;
				case 16:
					tggt= 400;
					break;
				default:
					// From level 17 to 36 the value drops by 4 per level from 400, so level 20
					// gives 384 and level 36 gives 320. Zero and negative levels also land here,
					// so level 0 gives 464.
					if(levels<=36) {
						tggt= 400-(levels-16)*4;	
					}else {
						tggt= 319;
					}
					break;
				}
			}else
				if(type.equals("trungbinh")) {
					switch (levels) {
					case 1:
						tggt= 380;
						break;
					case 2:
						tggt= 373;
						break;
					case 3:
						tggt= 373;
						break;
					case 4:
						tggt= 366;
						break;
					case 5:
						tggt= 366;
						break;
					case 6:
						tggt= 359;
						break;
					case 7:
						tggt= 359;
						break;
					case 8:
						tggt= 352;
						break;
					case 9:
						tggt= 352;
						break;
					case 10:
						tggt= 345;
						break;
					case 11:
						tggt= 345;
						break;
					case 12:
						tggt= 338;
						break;
					case 13:
						tggt= 338;
						break;
					case 14:
						tggt= 331;
						break;
					case 15:
						tggt= 331;
						break;
					case 16:
						tggt= 331;
						break;
					default:
						// Same scheme at 3 per level from 331, so level 20 gives 319 and level 36
						// gives 271.
						if(levels<=36) {
							tggt= 331-(levels-16)*3;	
						}else {
							tggt= 270;
						}
						break;
					}
			}else
				if(type.equals("de")) {
					tggt= 100;
				}else {
					tggt= 70;
				}
			return tggt;
		}
	}
